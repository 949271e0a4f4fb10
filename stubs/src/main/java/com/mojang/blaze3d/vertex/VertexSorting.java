// Stand-in for Blaze3D (not served here): how a batch's quads are ordered.
package com.mojang.blaze3d.vertex;

public interface VertexSorting {
    VertexSorting ORTHOGRAPHIC_Z = new VertexSorting() { };
}
