// Stand-in for Capacitor's CapacitorPlugin annotation.
package com.getcapacitor.annotation;

/**
 * Lacks Capacitor's permissions element.
 */
public @interface CapacitorPlugin {
    String name();
}
