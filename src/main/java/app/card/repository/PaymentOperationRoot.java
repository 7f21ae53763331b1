/*
 * Serializable AbstractState base adding no members; the singleton operations extend it.
 */
package app.card.repository;

import app.ewallet.state.AbstractState;

import java.io.Serializable;

public class PaymentOperationRoot extends AbstractState implements Serializable {}
