// Stand-in for Blaze3D (not served here).
package com.mojang.blaze3d.vertex;

public class ByteBufferBuilder {
    public ByteBufferBuilder(int capacity) { }
}
