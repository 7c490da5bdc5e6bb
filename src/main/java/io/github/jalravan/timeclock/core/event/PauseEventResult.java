/*
 * Defines the three outcomes a pause check can give: allow, deny or pass.
 */
package io.github.jalravan.timeclock.core.event;

public enum PauseEventResult {
    ALLOW,
    DENY,
    PASS,
}
