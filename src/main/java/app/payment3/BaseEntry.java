package app.payment3;

import analytics.Analytics;
import analytics.ConfigFields;
import analytics.Channel;

import android.os.IInterface;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import java.util.Iterator;
import java.util.Map;

public abstract class BaseEntry extends BaseRequest {

    CardModel[] cards;
    CardModel card;
    IInterface service;
    private MpaStatus mpaStatus;
    private CardStatus cardStatus;
    private String title;

    public BaseEntry() {
        super();
    }

    public BaseEntry(CardInfo2 cardInfo) {
        super(cardInfo);
    }

    public BaseEntry(CardInfo2 cardInfo, PolicyRegistry registry) {
        super(cardInfo);
        this.setTitle(cardInfo.getName());
    }

    public MpaStatus getMpaStatus() {
        return mpaStatus;
    }

    public void setMpaStatus(MpaStatus mpaStatus) {
        this.mpaStatus = mpaStatus;
    }

    public CardModel getCard() {
        return card;
    }

    public void setCard(CardModel card) {
        this.card = card;
    }

    public IInterface getService() {
        return this.service;
    }

    public void setService(IInterface service) {
        this.service = service;
    }

    public void configure(Failure listener) {
        this.setListener(listener);
        this.submit();
    }

    @Override
    public void start() {
        this.processor = Analytics.create(this.getRequest(), Channel.DEFAULT).finalizeRequest();
        this.processor.initialize();
    }

    public void setTitle(String title) {
        this.title = title;
        this.setCustomName(title);
    }

    public String getTitle() {
        return this.title;
    }

    public void setCards(CardModel[] cards) {
        this.cards = cards;
    }

    public CardModel[] getCards() {
        return this.cards;
    }

    public CardStatus getCardStatus() {
        return this.cardStatus;
    }

    public void setCardStatus(CardStatus cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void submit() {
        this.processor = Analytics.create(this.getRequest(), Channel.DEFAULT).finalizeRequest();
        if (this.getAttributes() != null) {
            Iterator<Map.Entry<ConfigFields, Object>> iterator = this.getAttributes().entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<ConfigFields, Object> entry = iterator.next();
                this.processor.putValue(entry.getKey(), entry.getValue());
            }
        }

        if (this.mpaStatus != null) {
            this.processor.putMpaStatus(this.mpaStatus);
        }

        if (this.cardStatus != null) {
            this.processor.putCardStatus(this.cardStatus);
        }

        if (this.getListener() != null) {
            this.processor.withFailure(this.getListener());
        }

        if (this.title != null) {
            this.processor.withUserId(this.title);
        }

        if (this.card != null) {
            this.processor.withModel(this.card);
        }

        this.processor.execute();
    }

    @Override
    public void applyAttributes() {
        if (this.mpaStatus != null) {
            this.processor.putMpaStatus(this.mpaStatus);
        }

        if (this.cardStatus != null) {
            this.processor.putCardStatus(this.cardStatus);
        }

        if (this.title != null) {
            this.processor.withUserId(this.title);
        }

        if (this.card != null) {
            this.processor.withModel(this.card);
        } else if (this.cards != null && this.cards.length != 0) {
            this.processor.withModel(this.cards[0]);
        }

        super.applyAttributes();
    }

    @Override
    public void bindListener(Failure listener) {
        this.setListener(listener);
        this.applyAttributes();
    }
}
