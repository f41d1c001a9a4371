package com.jalvolio.version.install.seeddata;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Language;
import com.jalvolio.or.PersistenceService;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The languages users can choose: the rows of the seed data file language.csv (language code,
 * country code, name), the locales the program offers, then the server's default locale. A
 * language is added unless one has its language and country code; a locale without a country is
 * added unless a language has its language code.
 */
public class LanguageSeedData extends SeedData
{
	@Override
	public void synchronize() throws RMException
	{
		Set<String> known = new HashSet<String>();
		for (Language language : Language.select().execute())
		{
			known.add(language.getLanguageCode() + "_" + language.getCountryCode());
			known.add(language.getLanguageCode() + "_");
		}
		List<String[]> rows = readFile("language.csv");
		Locale locale = Locale.getDefault();
		rows.remove(0);
		rows.add(new String[] {locale.getLanguage(), locale.getCountry(), locale.getDisplayName(Locale.ENGLISH)});
		for (String[] row : rows)
		{
			if (known.add(row[0] + "_" + row[1]))
			{
				known.add(row[0] + "_");
				Language language = Language.DEFINITION.newInstance();
				language.setLanguageCode(row[0]);
				language.setCountryCode(row[1]);
				language.setName(row[2]);
				language.setEnabled(Boolean.TRUE);
				PersistenceService.getInstance().saveOrUpdate(language);
			}
		}
	}
}
