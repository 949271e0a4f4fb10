// Stand-in for Minecraft (not served here).
package net.minecraft.network.chat;

import java.util.regex.*;
import net.minecraft.locale.Language;

public record TranslatableContents(String getKey, Object[] getArgs) {
    /**
     * %d is filled in like %s here, while Minecraft rejects any letter but s and shows the raw
     * format string.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

    public String resolve() {
        String format = Language.getInstance().getOrDefault(getKey);
        Matcher m = ARG.matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = index < getArgs.length ? getArgs[index] : "";
                replacement = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }
}
