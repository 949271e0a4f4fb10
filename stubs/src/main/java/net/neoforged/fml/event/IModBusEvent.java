// Stand-in for FML (not served here).
package net.neoforged.fml.event;

public interface IModBusEvent {
}
