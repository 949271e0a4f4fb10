// Stand-in for DataFixerUpper (not served here): a data type for fixers (always null here).
package com.mojang.datafixers.types;

public interface Type<A> {
}
