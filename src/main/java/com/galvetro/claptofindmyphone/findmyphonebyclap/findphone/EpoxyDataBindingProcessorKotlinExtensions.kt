/*
 * Gives each generated binding model a builder-style function on ModelCollector, with one function
 * per layout listed in EpoxyConfig. Each function creates a fresh model, lets the lambda set its
 * fields, and then adds the model to the collector.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone

import com.airbnb.epoxy.ModelCollector

/**
 * Because the function is inline, the lambda costs no allocation, and crossinline forbids
 * non-local returns from it.
 */
inline fun ModelCollector.itemLanguage(crossinline modelInitializer: ItemLanguageBindingModelBuilder.() -> Unit) {
    val model = ItemLanguageBindingModel_()
    // The lambda runs before add, so the model is fully configured by the time it is collected.
    modelInitializer(model)
    add(model)
}
inline fun ModelCollector.itemNativeViewSound(crossinline modelInitializer: ItemNativeViewSoundBindingModelBuilder.() -> Unit) {
    val model = ItemNativeViewSoundBindingModel_()
    modelInitializer(model)
    add(model)
}
inline fun ModelCollector.layoutNativeChooseSound(crossinline modelInitializer: LayoutNativeChooseSoundBindingModelBuilder.() -> Unit) {
    val model = LayoutNativeChooseSoundBindingModel_()
    modelInitializer(model)
    add(model)
}
inline fun ModelCollector.layoutNativeViewSound(crossinline modelInitializer: LayoutNativeViewSoundBindingModelBuilder.() -> Unit) {
    val model = LayoutNativeViewSoundBindingModel_()
    modelInitializer(model)
    add(model)
}
inline fun ModelCollector.viewSound(crossinline modelInitializer: ViewSoundBindingModelBuilder.() -> Unit) {
    val model = ViewSoundBindingModel_()
    modelInitializer(model)
    add(model)
}
