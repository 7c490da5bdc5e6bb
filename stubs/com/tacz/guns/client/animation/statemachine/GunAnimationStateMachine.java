// Stand-in for TaCZ's com.tacz.guns.client.animation.statemachine.GunAnimationStateMachine: takes
// animation inputs ("idle", "walk", "run", ...) and remembers the last one.
package com.tacz.guns.client.animation.statemachine;

public class GunAnimationStateMachine {
    private String lastInput;

    public void trigger(String input) {
        this.lastInput = input;
    }

    public String getLastInput() {
        return lastInput;
    }
}
