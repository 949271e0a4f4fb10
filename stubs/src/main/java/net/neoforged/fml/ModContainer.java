// Stand-in for FML (not served here).
package net.neoforged.fml;

public record ModContainer(String getModId) {
}
