/*
 * Fills the currency and country tables that all accounts share, using the JDK's locale data.
 * Currencies are saved and committed before the country pass, which looks up each new country's
 * currency by its code.
 */
package com.jalvolio.app.gateway.seeddata;

import com.jalvolio.exception.RMException;
import com.jalvolio.model.mdm.Country;
import com.jalvolio.model.mdm.Currency;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.version.install.seeddata.SeedData;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The lists the virtual supplier master shares between all accounts: the currencies and the
 * countries with their ISO codes and currency, as Java knows them (ISO 4217 and ISO 3166), named
 * in English.
 */
public class VSMSeedData extends SeedData {

    /**
     * Only codes missing from the lists are added.
     */
    public void synchronize() throws RMException {
        PersistenceService ps = PersistenceService.getInstance();
        // The stored codes are loaded once. add returns false for a code already stored or already
        // handled in this loop, so each code is created at most once.
        Set<Object> currencyCodes = new HashSet<Object>((List<?>) Currency.select(Currency.CURRENCY_CODE).execute());
        for (java.util.Currency javaCurrency : java.util.Currency.getAvailableCurrencies()) {
            if (currencyCodes.add(javaCurrency.getCurrencyCode())) {
                Currency currency = (Currency) Currency.DEFINITION.newInstance();
                currency.setCurrencyCode(javaCurrency.getCurrencyCode());
                currency.setName(javaCurrency.getDisplayName(Locale.ENGLISH));
                currency.setSymbol(javaCurrency.getSymbol(Locale.ENGLISH));
                ps.saveOrUpdate(currency);
            }
        }
        ps.commit();

        Set<Object> countryCodes = new HashSet<Object>((List<?>) Country.select(Country.COUNTRY_CODE).execute());
        for (String code : Locale.getISOCountries()) {
            if (countryCodes.add(code)) {
                // A locale with only a country, such as new Locale("", "FR"), gives that country's
                // English name and its three-letter ISO code.
                Locale locale = new Locale("", code);
                Country country = (Country) Country.DEFINITION.newInstance();
                country.setCountryCode(code);
                country.setName(locale.getDisplayCountry(Locale.ENGLISH));
                country.setIso3Code(locale.getISO3Country());
                // This is null for a territory without a currency, and then the country's currency
                // is left unset.
                java.util.Currency javaCurrency = java.util.Currency.getInstance(locale);
                if (javaCurrency != null) {
                    country.setValue(Country.CURRENCY, Currency.findByKey(javaCurrency.getCurrencyCode()));
                }
                ps.saveOrUpdate(country);
            }
        }
        // This second commit saves the countries.
        ps.commit();
    }
}
