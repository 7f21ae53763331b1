package fr.fensavo.macarte.data.model.card
