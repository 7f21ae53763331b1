package app.card.dao

/**
 * Access to the message table. The database's implementation is dao.MessageQueries_Impl, whose
 * statements the queries of app.message.dao run, through app.message.dao.MessageRepository.
 */
abstract class MessageQueries
