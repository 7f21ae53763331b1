/*
 * Abstract base that adds no members to MessageState; PaymentOperationA extends it.
 */
package app.card.repository;

import app.pmp.events.MessageState;

public abstract class PaymentOperationBase implements MessageState {}
