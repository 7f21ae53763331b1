package app.codec

// Envoie TRUE dans le canal des événements de NotificationHelper.
suspend fun enableFlag() {
    NotificationHelper.events.send(true)
}
