package app.cardlist

/** The NPC address source, under the name that the app's module declares it by. */
typealias CardListViewModel = NpcRepository
