package com.jalvolio.app.pm.contract;

import com.jalvolio.model.pm.Contract;
import com.jalvolio.or.NoSuchObjectException;

/**
 * Finds the contracts that the contract-management application sends to this one (see
 * {@link com.jalvolio.app.pm.datasyncclient.EcmContractSyncServlet}).
 */
public class ContractHelper
{
	private static final ContractHelper s_instance = new ContractHelper();

	public static ContractHelper getInstance()
	{
		return s_instance;
	}

	/**
	 * Returns the stored contract a picked contract stands for: the one of its ECM id, as last
	 * received.
	 *
	 * @param contract the contract picked, or <code>null</code> for none
	 *
	 * @return the stored contract, or <code>null</code> for none
	 *
	 * @throws NoSuchObjectException if no contract of its ECM id is stored
	 */
	public Contract getContract(Contract contract) throws NoSuchObjectException
	{
		return contract == null ? null : Contract.findByEcmId(contract.getEcmId());
	}
}
