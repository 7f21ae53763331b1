package com.cysafen.cbp.wallet.online.payment.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pending transaction crosses the wallet service's binder with its metadata. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePendingTransactionParcelTest {

    @Test
    public void metadataComesBackFromAParcel() throws Exception {
        OnlinePendingTransactionMetadata metadata = new OnlinePendingTransactionMetadata();
        metadata.put("merchantUrl", "shop.example");
        List<OnlinePendingTransactionMetadata> metadatas = new ArrayList<>();
        metadatas.add(metadata);
        OnlinePendingTransaction sent = new OnlinePendingTransaction();
        Field field = OnlinePendingTransaction.class.getDeclaredField("metadatas");
        field.setAccessible(true);
        field.set(sent, metadatas);

        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        OnlinePendingTransaction received = OnlinePendingTransaction.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("shop.example", received.getMetadata().get("merchantUrl"));
    }
}
