// Stand-in for Controlify: repeat timing for held buttons.
package dev.isxander.controlify.utils;

public record HoldRepeatHelper(int initialDelay, int repeatDelay) {
}
