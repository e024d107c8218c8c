// Bukkit API stand-in.
package org.bukkit;

public record Color(int red, int green, int blue)
{
    /**
     * Bukkit rejects components outside 0 to 255; this stub takes any int.
     */
    public static Color fromRGB(int red, int green, int blue) { return new Color(red, green, blue); }
}
