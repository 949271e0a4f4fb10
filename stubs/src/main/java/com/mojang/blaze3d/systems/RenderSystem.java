// Stand-in for Blaze3D (not served here).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.VertexSorting;
import java.util.*;
import org.joml.*;

public final class RenderSystem {
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    private static final Map<Integer, RenderTarget> TARGETS = new HashMap<>();
    private static Matrix4f projection = new Matrix4f(), savedProjection = projection;
    private static int boundTexture, nextTextureId = 1;

    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW; }
    /**
     * These two do nothing here, where Blaze3D hands the matrix and color to shader state.
     */
    public static void applyModelViewMatrix() { }
    public static Matrix4f getProjectionMatrix() { return projection; }
    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) { projection = new Matrix4f(matrix); }
    public static void backupProjectionMatrix() { savedProjection = projection; }
    public static void restoreProjectionMatrix() { projection = savedProjection; }
    public static void setShaderColor(float r, float g, float b, float a) { }
    public static void bindTexture(int id) { boundTexture = id; }
    public static int getBoundTexture() { return boundTexture; }
    public static RenderTarget targetOf(int textureId) { return TARGETS.get(textureId); }

    public static int genTexture(RenderTarget owner) {
        TARGETS.put(nextTextureId, owner);
        return nextTextureId++;
    }

    public static void deleteTexture(int id) {
        TARGETS.remove(id);
        if (boundTexture == id) boundTexture = 0;
    }
}
