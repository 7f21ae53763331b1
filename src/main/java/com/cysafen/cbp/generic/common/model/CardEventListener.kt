package com.cysafen.cbp.generic.common.model

import com.cysafen.cbp.application.Failure

interface CardEventListener {

    fun onCardEvent(failure: Failure)
    fun onError(message: String)
}
