// Stand-in for DataFixerUpper (not served here).
package com.mojang.datafixers.types;

public interface Type<A> {
}
