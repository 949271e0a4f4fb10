// Stand-in for Blaze3D (not served here).
package com.mojang.blaze3d.vertex;

public interface VertexSorting {
    VertexSorting ORTHOGRAPHIC_Z = new VertexSorting() { };
}
