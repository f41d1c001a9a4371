package com.jalvolio.i18n;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.Persistent;

/**
 * LanguagePhrase business object: the translation of a text into a language, as the TextManager
 * reads it.
 */
public class LanguagePhrase extends Persistent {

	/** Constructor */
	protected LanguagePhrase() {
	}

	public static final BusinessObjectDefinition<LanguagePhrase> DEFINITION = (BusinessObjectDefinition<LanguagePhrase>) MetadataManager
			.getInstance().getType("com.jalvolio.i18n.LanguagePhrase");
}
