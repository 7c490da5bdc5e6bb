// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.spells.CastResult: whether a cast may start.
package io.redspace.ironsspellbooks.api.spells;

public class CastResult {
    public final Type type;

    public CastResult(Type type) {
        this.type = type;
    }

    public boolean isSuccess() {
        return type == Type.SUCCESS;
    }

    public enum Type {
        SUCCESS,
        FAILURE
    }
}
