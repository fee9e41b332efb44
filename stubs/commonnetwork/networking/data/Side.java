// Stand-in for Common Networking: the side a packet arrives on.
package commonnetwork.networking.data;

public enum Side {
    CLIENT, SERVER
}
