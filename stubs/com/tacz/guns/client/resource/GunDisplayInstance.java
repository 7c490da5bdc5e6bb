// Stand-in for TaCZ's com.tacz.guns.client.resource.GunDisplayInstance: a gun's client display, holding
// its animation state machine.
package com.tacz.guns.client.resource;

import com.tacz.guns.client.animation.statemachine.GunAnimationStateMachine;

public class GunDisplayInstance {
    private final GunAnimationStateMachine animationStateMachine = new GunAnimationStateMachine();

    public GunAnimationStateMachine getAnimationStateMachine() {
        return animationStateMachine;
    }
}
