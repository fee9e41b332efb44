package journeymap.client.ui.option;

/**
 * What a slot's widgets describe; slots without options have none.
 */
public class SlotMetadata<T> {
}
