/*
 * Declares the Retrofit endpoints the app calls on its server. Nearly every call is a multipart
 * POST, and each @PartMap entry becomes one form part named by its map key, with the RequestBody
 * as its content. Calls typed with ResponseBody hand back the raw body for the caller to parse.
 * The rest are turned into the named Pojo classes by the converter set on the Retrofit instance.
 * Relative paths resolve against that instance's base URL, and several endpoints are declared
 * twice with different result types.
 */
package i.d.dipl14.dukevendorapp.Interface;

import i.d.dipl14.dukevendorapp.Pojo.DEntryMain;
import i.d.dipl14.dukevendorapp.Pojo.DRMain;
import i.d.dipl14.dukevendorapp.Pojo.DRNoMain;
import i.d.dipl14.dukevendorapp.Pojo.DebitMain;
import i.d.dipl14.dukevendorapp.Pojo.DelayDispatchMain;
import i.d.dipl14.dukevendorapp.Pojo.DispatchItemDetailsMain;
import i.d.dipl14.dukevendorapp.Pojo.DocumentMain;
import i.d.dipl14.dukevendorapp.Pojo.DukeStockMain;
import i.d.dipl14.dukevendorapp.Pojo.ILMain;
import i.d.dipl14.dukevendorapp.Pojo.InProRejMain;
import i.d.dipl14.dukevendorapp.Pojo.POItemMain;
import i.d.dipl14.dukevendorapp.Pojo.PdfMain;
import i.d.dipl14.dukevendorapp.Pojo.PendingOrderMain;
import i.d.dipl14.dukevendorapp.Pojo.PurchaseDispechMain;
import i.d.dipl14.dukevendorapp.Pojo.QCMain;
import i.d.dipl14.dukevendorapp.Pojo.RcMain;
import i.d.dipl14.dukevendorapp.Pojo.RejectionMain;
import i.d.dipl14.dukevendorapp.Pojo.ShowATCMain;
import i.d.dipl14.dukevendorapp.Pojo.VEMain;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiInterface {

    /**
     * Returns the raw body, so the caller must read success or user data from the response text
     * itself.
     */
    @Multipart
    @POST("API_LoginWithFCMId.aspx")
    Call<ResponseBody> getLoginWithFCMAPI(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_UserValidate.aspx")
    Call<ResponseBody> getUseractive(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_DispatchEntryRefVendorList.aspx")
    Call<ResponseBody> getVendorName(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_GetItemList.aspx")
    Call<ResponseBody> getItemList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_DispachEntryListOfPendingNo.aspx")
    Call<ResponseBody> getOrderno(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_InsertDispatchEntry.aspx")
    Call<ResponseBody> getDispatchNow(@PartMap Map<String, RequestBody> params);

    /**
     * The reply is parsed into DRMain, so a body of a different shape fails in the converter
     * rather than in the caller.
     */
    @Multipart
    @POST("API_DispatchEntryViewList.aspx")
    Call<DRMain> getDispatchReport(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_UpdateDispatchQty.aspx")
    Call<ResponseBody> updateDispatchReport(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_DeleteDispatchData.aspx")
    Call<ResponseBody> deleteDispatchReport(@PartMap Map<String, RequestBody> params);


    @Multipart
    @POST("API_DeleteDispatchItemData.aspx")
    Call<ResponseBody> deleteDispatchReportItemwise(@PartMap HashMap<String, RequestBody> map);


    @Multipart
    @POST("API_TodayDispatch.aspx")
    Call<DelayDispatchMain> getDelayDispatchAPI(@PartMap Map<String, RequestBody> params);


    @Multipart
    @POST("API_TodayDispatch.aspx")
    Call<DispatchItemDetailsMain> getDispatchDetailsItemList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_DukeStock.aspx")
    Call<DukeStockMain> getDukeStockList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_QCReportList.aspx")
    Call<QCMain> getQCReport(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_QCRejectionMemo.aspx")
    Call<RejectionMain> getRejection(@PartMap Map<String, RequestBody> params);

    /**
     * Raw-body twin of getRejection on the same endpoint, for replies that are not parsed into
     * RejectionMain.
     */
    @Multipart
    @POST("API_QCRejectionMemo.aspx")
    Call<ResponseBody> getRejPDF(@PartMap Map<String, RequestBody> params);


    @Multipart
    @POST("API_InProcessRejection.aspx")
    Call<InProRejMain> getInProRejection(@PartMap Map<String, RequestBody> params);

    /**
     * Shares its endpoint with getRc; this variant parses the reply into PdfMain instead of
     * RcMain.
     */
    @Multipart
    @POST("API_RateContractList.aspx")
    Call<PdfMain> getPDF(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_RateContractList.aspx")
    Call<RcMain> getRc(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_VendorEvaluationList.aspx")
    Call<VEMain> getVendorEve(@PartMap Map<String, RequestBody> params);

    /**
     * The only GET here, and it takes no parameters.
     */
    @GET("API_GetFromToMonth.aspx")
    Call<ResponseBody> getVendorEveMonth();

    @Multipart
    @POST("API_PurchaseOrder.aspx")
    Call<PurchaseDispechMain> getPurchaseOrderList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_DrgDocViewer.aspx")
    Call<DocumentMain> getDocument(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_DrgDoc.aspx")
    Call<ResponseBody> getDocumentPDF(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_TrackerReportList.aspx")
    Call<ResponseBody> getTracker(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_TrackerUpdColorCode.aspx")
    Call<ResponseBody> setTrackerColor(@PartMap Map<String, RequestBody> params);

    /**
     * The annotation holds an absolute URL, so Retrofit sends this call to that host and ignores
     * the base URL.
     */
    @Multipart
    @POST("https://hr-api.example/API/API_SalarySlipMail.aspx")
    Call<ResponseBody> sendEmail(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_GetNo.aspx")
    Call<DRNoMain> getDRNo(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_DebitNoteAgainstGRNList.aspx")
    Call<DebitMain> getDebitNote(@PartMap Map<String, RequestBody> params);

    /**
     * Raw-body twin of getDebitNote on the same endpoint.
     */
    @Multipart
    @POST("API_DebitNoteAgainstGRNList.aspx")
    Call<ResponseBody> getDebitNotePDF(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_Version.aspx")
    Call<ResponseBody> getAppVersionforDashboard(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_DispachEntryList.aspx")
    Call<DEntryMain> getDEntry(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_PendingPurchaseOrder.aspx")
    Call<PendingOrderMain> getPendingOrderList(@PartMap Map<String, RequestBody> params);

    /**
     * Shares its endpoint with getPendingOrderList but parses the reply into POItemMain.
     */
    @Multipart
    @POST("API_PendingPurchaseOrder.aspx")
    Call<POItemMain> getPendingOrderItem(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_InvoiceList.aspx")
    Call<ILMain> getInvoiceList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_AddToCartList.aspx")
    Call<ShowATCMain> getATCList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_DeletedAddToCartDispatchEntry.aspx")
    Call<ResponseBody> deleteItemFromCart(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_InsertAddToCartDispatchEntry.aspx")
    Call<ResponseBody> getResultOfATC(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_LogoutWithFCMId.aspx")
    Call<ResponseBody> logOutWithFCMID(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_TodayDispatchCount.aspx")
    Call<ResponseBody> getTodaysDisaptchNotiCount(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_NotificationList.aspx")
    Call<ResponseBody> getNotifications(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("API_UserValid.aspx")
    Call<ResponseBody> getUserVaildAPI(@PartMap Map<String, RequestBody> params);
}
