/*
 * Names the three states a clap detection can be in.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap

enum class DetectState {
    NONE,
    RECORDING,
    DETECTED
}
