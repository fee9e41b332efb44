// Stand-in for Controlify: whether a screen gets the virtual mouse.
package dev.isxander.controlify.virtualmouse;

public enum VirtualMouseBehaviour {
    DEFAULT, ENABLED, DISABLED
}
