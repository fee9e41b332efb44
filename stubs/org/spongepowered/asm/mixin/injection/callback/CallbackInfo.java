// Stand-in for Mixin: what an injected handler is handed.
package org.spongepowered.asm.mixin.injection.callback;

/**
 * No cancel() here, unlike Mixin's CallbackInfo.
 */
public class CallbackInfo {
}
