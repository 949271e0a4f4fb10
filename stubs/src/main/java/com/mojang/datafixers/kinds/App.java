// Stand-in for DataFixerUpper (not served here): a type application marker.
package com.mojang.datafixers.kinds;

public interface App<F, A> {}
