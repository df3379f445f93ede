/*
 * Lists the data-binding layouts that Epoxy generates binding models for; the interface itself has
 * no members.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone

import com.airbnb.epoxy.EpoxyDataBindingLayouts

@EpoxyDataBindingLayouts(
    R.layout.item_language,
    R.layout.item_native_view_sound,
    R.layout.layout_native_choose_sound,
    R.layout.layout_native_view_sound,
    R.layout.view_sound,
)
interface EpoxyConfig
