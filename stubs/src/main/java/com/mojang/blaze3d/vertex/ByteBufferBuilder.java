// Stand-in for Blaze3D (not served here): the byte buffer vertices are built in (only its capacity here).
package com.mojang.blaze3d.vertex;

public class ByteBufferBuilder {
    public final int capacity;

    public ByteBufferBuilder(int capacity) { this.capacity = capacity; }
}
