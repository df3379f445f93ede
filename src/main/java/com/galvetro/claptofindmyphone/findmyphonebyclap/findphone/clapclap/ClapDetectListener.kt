/*
 * Declares the single callback that implementers receive when a clap is detected.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap

interface ClapDetectListener {
    fun onClapDetected()
}
