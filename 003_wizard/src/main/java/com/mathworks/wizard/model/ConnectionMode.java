/*
 * Three connection choices: online, offline and offline only.
 */
package com.mathworks.wizard.model;

public enum ConnectionMode {
    ONLINE,
    OFFLINE,
    OFFLINE_ONLY,
}
