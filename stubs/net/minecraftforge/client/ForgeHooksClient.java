// Stand-in for the host (Forge): the client hooks that ClientHooksMixin targets; the mixin runtime isn't rebuilt.
package net.minecraftforge.client;

public class ForgeHooksClient {
}
