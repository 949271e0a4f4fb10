// Stand-in for DataFixerUpper (not served here).
package com.mojang.datafixers.kinds;

public interface App<F, A> {}
