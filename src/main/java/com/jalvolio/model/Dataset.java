package com.jalvolio.model;

import com.jalvolio.config.ApplicationProperties;

import java.io.Serializable;

/**
 * The dataset the current thread works in: the business objects and the settings of one
 * application account, the one of {@link ApplicationAccount#getInstance()}. There is none while
 * all datasets are viewed.
 */
public class Dataset implements Serializable {

	/** The account whose data this is */
	private final ApplicationAccount _account;

	/** Constructor */
	private Dataset(final ApplicationAccount account) {
		_account = account;
	}

	/**
	 * Returns the dataset the current thread works in.
	 * 
	 * @return the dataset of the account of the thread, <code>null</code> if no account is set
	 */
	public static Dataset getInstance() {
		ApplicationAccount account = ApplicationAccount.getInstance();
		return account == null ? null : new Dataset(account);
	}

	/**
	 * Returns the settings of the dataset.
	 * 
	 * @return the settings of its application account
	 */
	public ApplicationProperties getProperties() {
		return new ApplicationProperties(_account.getId());
	}
}
