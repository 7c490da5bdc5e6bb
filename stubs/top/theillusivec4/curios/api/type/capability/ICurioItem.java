// Stand-in for Curios' top.theillusivec4.curios.api.type.capability.ICurioItem: marks an item that can be
// worn in a curio slot.
package top.theillusivec4.curios.api.type.capability;

/**
 * Empty here, unlike Curios, whose interface declares default curio hooks.
 */
public interface ICurioItem {
}
