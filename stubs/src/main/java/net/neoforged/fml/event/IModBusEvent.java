// Stand-in for FML's IModBusEvent: marks events that go to a mod's own bus rather than the game bus.
package net.neoforged.fml.event;

public interface IModBusEvent {}
