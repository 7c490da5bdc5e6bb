package io.github.jalravan.timeclock.core.forge.compat.ironsspellbooks.event;

/**
 * Game-bus handler class for Iron's Spellbooks, registered only when that mod is loaded. It has no
 * listeners: the time stop spell works through TimeData and the ICommonStaff rules live in
 * AbstractSpellMixin, so registering it subscribes nothing.
 */
public class IronsEventHandler {
}
