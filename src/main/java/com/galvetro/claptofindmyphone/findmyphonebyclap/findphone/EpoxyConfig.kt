package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone

/**
 * Has no members, so implementing it adds no obligations.
 */
interface EpoxyConfig
