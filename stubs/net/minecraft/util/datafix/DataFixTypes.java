// Stand-in for the host (Minecraft): the kinds of data that upgrades apply to.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    OPTIONS
}
