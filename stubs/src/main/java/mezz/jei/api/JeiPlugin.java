// Stand-in for JEI (not served here): marks a mod's JEI plugin class.
package mezz.jei.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface JeiPlugin {
}
