/*
 * Shared string constants: keys for the intent extra and the adapter maps, plus AdMob ad ids.
 */
package net.prirenia.baitsforfishing;

public interface IConst {

    String BITE_NUMBER = "biteNumber";
    String BITE_NAME = "biteName";
    String BITE_LOGO = "biteLogo";

    String APP_ADMOB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";

    // Впишите номера Ваших рекламных блоков
    String ADS_ADMOB_1 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXX1";
    String ADS_ADMOB_2 ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXX2";
}
