/*
 * Routes suppliers and categories to the processor that DataSourceProcessorFactory returns for
 * their type and data source. For suppliers it then either applies the data source rules at once
 * or stores a Wait record so the rules can run later. The supplier, category and queue methods
 * catch every Throwable, log it and pass the message to notifyError. notifyError and
 * submitMasterCopyJob need a current Application; when none exists they create one for the admin
 * user and dispose it afterwards. createMasterCopyJob commits a one-time job that runs
 * MasterDataCopyJob for one business object type and one data source.
 */
package com.jalvolio.app.mdm.integration;

import com.jalvolio.app.mdm.datasource.MasterDataCopyJob;
import com.jalvolio.app.mdm.supplier.SupplierManager;
import com.jalvolio.i18n.Message;
import com.jalvolio.inbox.NotificationManager;
import com.jalvolio.job.Job;
import com.jalvolio.job.JobDefinition;
import com.jalvolio.job.JobThread;
import com.jalvolio.log.Logger;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.DataSourceProcessData;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.security.AdminUser;
import com.jalvolio.system.Node;
import com.jalvolio.ui.app.Application;

import java.util.Date;

public class DataSourceProcessorManager {
  private static DataSourceProcessorManager s_instance = new DataSourceProcessorManager();
  private static final Logger s_log = Logger.getLogger(DataSourceProcessorManager.class.getName());
  
  private DataSourceProcessorManager(){
    
  }
  
  public static DataSourceProcessorManager getInstance(){
    return s_instance;
  }
  
  /**
   * Inside a JobThread the supplier is queued for later rule processing; on any other thread the
   * rules run now and their result is discarded.
   */
  public void process(Supplier supplier){
    if(Thread.currentThread() instanceof JobThread){
      //Job case. Queue the supplier for later rule processing
      processSupplier(supplier, false/*applyDataSourceRulesNow*/, true/*writeToQueue*/);
    }
    else{
      //apply the data source rules right away
      processSupplier(supplier, true/*applyDataSourceRulesNow*/, false/*writeToQueue*/);
    } 
  }
  
  /**
   * Returns the rules result only when applyDatasourceRulesNow is true, getVsmId() is still null
   * after processing and nothing throws; every other path returns null. With both flags false,
   * only the processor runs.
   */
  public Supplier processSupplier(Supplier supplier, boolean applyDatasourceRulesNow, boolean writeToQueue){
    //retrieve the processor
    DataSourceProcessor<Supplier> processor = (DataSourceProcessor<Supplier>)DataSourceProcessorFactory.getInstance().getProcessor(
        "Supplier",supplier.getDataSource());
    if(processor == null) return null;
    try{
      //process the object
      processor.process(supplier);
      
      // A supplier with a non-null getVsmId() after processing is neither rule-processed nor
      // queued.
      if(supplier.getVsmId() != null){
        return null;
      }
      
      if(applyDatasourceRulesNow){      
        return SupplierManager.getInstance().processDataSourceRules(supplier);
      }
      else{
        if(writeToQueue)
        writeToDataSourcDataMonitorQueue(supplier);
      }
    }
    catch(Throwable t){
      // Errors are logged with the stack trace and sent through notifyError with the throwable's
      // text appended; nothing is rethrown.
      String msg = "An error occurred processing supplier (Id=" + supplier.getId() + ",companyName="+ supplier.getCompanyName()+ "):"; 
      s_log.error(msg, t);
      notifyError(msg + t);
    }
    
    return null;
  }
  
  /**
   * Works like processSupplier, without the rules and queue steps.
   */
  public void process(Category category){
    //retrieve the processor
    DataSourceProcessor<Category> processor = (DataSourceProcessor<Category>)DataSourceProcessorFactory.getInstance().getProcessor(
        "Category",category.getDataSource());
    if(processor == null) return;
    try{
      //process the object
      processor.process(category);
    }
    catch(Throwable t){
      String msg = "An error occurred processing category (Id=" + category.getId() + ",code="+ category.getCode()+ "):"; 
      s_log.error(msg, t);
      notifyError(msg + t);
    }    
  }
  
  /**
   * Sends body as an error notification with the subject Error to the user of the current
   * Application. Any failure is only logged, so calling this from a catch block cannot throw.
   */
  public void notifyError(String body){
    String subject = "Error";
    Application appInstance = Application.getInstance();
    boolean disposeApp = false;
    try{
      if (appInstance == null) {
          AdminUser sysUser = AdminUser.getInstance();
          appInstance = Application.createAuthenticatedInstance(sysUser);
          disposeApp = true;
      }
      ApplicationUser userToNotify = Application.getInstance().getApplicationUser();
      NotificationManager.getInstance().notifyUser(userToNotify,subject,body,"error");
    }
    catch(Throwable t){
      s_log.error("Error while sending error e-mail notification", t);
    }
    finally{
      // Only an Application created above is disposed; an existing one is left open.
      if(disposeApp){
        if( appInstance != null) appInstance.dispose();
      }
    }      
  }


  /**
   * Runs the rules for a stored object named by class name and id, the pair that
   * writeToDataSourcDataMonitorQueue stores. The suffix match accepts either the full or the
   * simple Supplier class name, and other classes do nothing.
   */
  public void process(String bodClassName, Long boId) throws Exception
  {
    if(Supplier.DEFINITION.getClassName().endsWith(bodClassName))
    {
      Supplier supplier = Supplier.findByKey(boId);
      SupplierManager.getInstance().processDataSourceRules(supplier);
    }
  }

  /**
   * Delegates to the processor's own writeToQueue instead of writing a Wait record; errors are
   * handled as in processSupplier.
   */
  public void writToQueue(Supplier supplier)
  {
    // retrieve the processor
    DataSourceProcessor<Supplier> processor = (DataSourceProcessor<Supplier>)DataSourceProcessorFactory.getInstance().getProcessor(
        "Supplier", supplier.getDataSource());
    if (processor == null)
      return;
    try
    {
      // write the object to the queue
      processor.writeToQueue(supplier);

    }
    catch (Throwable t)
    {
      String msg = "An error occurred while writing to DSF queue - supplier (Id=" + supplier.getId()
          + ",companyName=" + supplier.getCompanyName() + "):";
      s_log.error(msg, t);
      notifyError(msg + t);
    }
  }
  
  private void writeToDataSourcDataMonitorQueue(Supplier supplier) throws PersistenceException {
    // A Wait record with zero retries is committed only for a supplier whose data source has at
    // least one active rule. A PersistenceException from the commit reaches processSupplier's
    // catch.
    if ((supplier.getDataSource() != null) && !supplier.getDataSource().getActiveRules().isEmpty())
    {
      DataSourceProcessData dsDataMonitor = DataSourceProcessData.DEFINITION.newInstance();
      dsDataMonitor.setDataSource(supplier.getDataSource());
      dsDataMonitor.setBusinessObject(Supplier.DEFINITION.getClassName());
      dsDataMonitor.setStatus("Wait");
      dsDataMonitor.setRetryAttempts(0);
      dsDataMonitor.setBusinessObjectId(supplier.getId());
      dsDataMonitor.commit();
    }    
  }
  
  /**
   * Errors are logged, not rethrown; if the supplier job fails, the category job is never tried.
   */
  public void submitMasterCopyJob(DataSource targetDataSource){
    Application appInstance = Application.getInstance();
    boolean disposeApp = false;
    try{
      if (appInstance == null) {
          AdminUser sysUser = AdminUser.getInstance();
          appInstance = Application.createAuthenticatedInstance(sysUser);
          disposeApp = true;
      }
      
      int subscriptionOption = targetDataSource.getSubscriptionOption(Supplier.DEFINITION);
      // Option values 1, 2 and 4 or more create a job; 0, negatives and 3 do not. The category
      // check below works the same way.
      if ((subscriptionOption > 0) && (subscriptionOption != 3) ){
        createMasterCopyJob(Supplier.DEFINITION.getName().getUnTranslatedText(),
            targetDataSource.getId());
      }
      
      subscriptionOption = targetDataSource.getSubscriptionOption(Category.DEFINITION);
      if ((subscriptionOption > 0) && (subscriptionOption != 3) ){
        createMasterCopyJob(Category.DEFINITION.getName().getUnTranslatedText(),
            targetDataSource.getId());
      }
    }
    catch(Throwable t){
      s_log.error("Error while creating the master copy job for data source - " + targetDataSource.getDisplayName(), t);
    }
    finally{
      if(disposeApp){
        if( appInstance != null) appInstance.dispose();
      }
    }     
  }
  
  public static Job createMasterCopyJob(String bod, Long dataSourceId) throws PersistenceException
  {
    AdminUser sysUser = AdminUser.getInstance();
    Job job = Job.DEFINITION.newInstance();
    String jobClassName = MasterDataCopyJob.class.getName();
    job.setClassName(jobClassName);
    JobDefinition jobDefinition = job.getJobDefinition();
    // A description longer than 100 characters keeps only its first 100; for example, 130
    // characters become characters 0 to 99. With no definition or no description, the job class
    // name is used.
    if(jobDefinition != null && jobDefinition.getDescription() != null)
    {
      String desc = jobDefinition.getDescription();
      if(desc.length() > 100)
      {
        desc = desc.substring(0, 100);
      }
      job.setDescription(desc);
    }
    else
    {
      job.setDescription(jobClassName);
    }
    // Scheduled, not repeating and due now, so the job runs once, as soon as it is picked up,
    // under the admin user's name and account.
    job.setScheduled();
    job.setSystemJob(false);
    job.setRepeating(false);
    job.setNextExecution(new Date());
    job.setCreationDate(new Date());
    job.setUsername(sysUser.getUser().getUsername());
    job.setOriginatingNode(new Long(Node.getInstance().getId().intValue()));
    job.setApplicationAccount(sysUser.getUser().getApplicationAccount());
    job.addParameter(Message.BUSINESS_OBJECT.getUnTranslatedText(), bod);
    job.addParameter(DataSource.DEFINITION.getName().getUnTranslatedText(), String.valueOf(dataSourceId));
    String customerName = job.getApplicationAccount().getCompanyName();
    job.addParameter("Customer", customerName);
   
    job.commit();
    return job;
  }

}
