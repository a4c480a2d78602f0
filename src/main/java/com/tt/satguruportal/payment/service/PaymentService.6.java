package com.tt.satguruportal.payment.service;
import com.tt.satguru.booking.BookingRequestBean;
import com.tt.satguruportal.car.model.CarBookingBean;
import com.tt.satguruportal.common.modal.ResultBean;
import com.tt.satguruportal.common.util.CommonPortalUtil;
import com.tt.satguruportal.creditCard.CreditCardPaymentBean;
import com.tt.satguruportal.flight.model.FlightBookingBean;
import com.tt.satguruportal.hotel.model.HotelBookingBean;
import com.tt.satguruportal.insurance.model.InsuranceBooking;
import com.tt.satguruportal.linkpayment.model.LinkPaymentBean;
import com.tt.satguruportal.topup.model.TopupRequestBean;
import com.ws.payment.bean.PaymentResponse;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Stateless service. Every call writes only into the beans and attributes passed in.
 */
@Service
public class PaymentService {

    /*
     * Chooses the view to redirect to after a payment, based on the product type.
     */
    public ModelAndView determineViewForProductCyberSource(ModelAndView modelView, ResultBean resultBeant, RedirectAttributes redirectAttributes,
            ResultBean saveResultBean, BookingRequestBean bookingRequestBean) {

        // The result object must be a PaymentResponse with a non-null payment request, or this
        // cast and the checks below throw.
        PaymentResponse paymentResponse = (PaymentResponse) resultBeant.getResultObject();
        // The literal is on the left of equalsIgnoreCase, so a null product type matches no branch
        // instead of throwing.
        if ("28".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
            // Each branch needs the product bean it reads from bookingRequestBean to be non-null.
            TopupRequestBean topupRequestBean = bookingRequestBean.getTopupRequestBean();
            topupRequestBean.setPayRequest(paymentResponse.getPaymentRequest());
            topupRequestBean.setPayResponse(paymentResponse);
            topupRequestBean.setTransId(paymentResponse.getTransContentId());
            topupRequestBean.setSavedId(saveResultBean.getResultInteger2());
            topupRequestBean.setTopupId(saveResultBean.getResultInteger());
            topupRequestBean.setResultExplanation(saveResultBean.getResultExplanation());

            // Flash attributes survive exactly one redirect, and the target reads the bean under
            // this name.
            redirectAttributes.addFlashAttribute("topupRequestBean", topupRequestBean);
            modelView.setViewName("redirect:/topupBook/paymentForm?menu=topup");
        }
        // Each check is a separate if, not an else-if, but the product codes are distinct, so at
        // most one branch runs. With no match, the view passed in is returned unchanged and no
        // flash attribute is added.
        if ("0".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())
                || "11".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
            FlightBookingBean flightRequestBean = bookingRequestBean.getFlightBookingBean();
            flightRequestBean.setPaymentRequest(paymentResponse.getPaymentRequest());
            flightRequestBean.setPaymentResponse(paymentResponse);
            flightRequestBean.setTransId(paymentResponse.getTransContentId());
            flightRequestBean.setAgentOrderModalId(saveResultBean.getResultInteger2());
            flightRequestBean.setOnwardResult(saveResultBean.getResultInteger());
            if ("11".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
                // Product type 11 replaces the onward result set just above with the first element
                // of the integer array, so this must stay after that line and the array must hold
                // at least one element.
                flightRequestBean.setOnwardResult(saveResultBean.getResultIntegerArray()[0]);
            }
            bookingRequestBean.setFlightBookingBean(flightRequestBean);
            InsuranceBooking insuranceBooking = bookingRequestBean.getInsurancebookingBean();

            bookingRequestBean.setInsurancebookingBean(insuranceBooking);
            bookingRequestBean.setSaveResultBeanForCyber(saveResultBean);
            redirectAttributes.addFlashAttribute("bookingRequestBean", bookingRequestBean);
            // This redirect target is relative, unlike the absolute paths in the other branches,
            // so it resolves against the current request path.
            modelView.setViewName("redirect:paymentForm");
        }

        if ("1".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
            HotelBookingBean hotelBookingBean = bookingRequestBean.getHotelbookingBean();
            hotelBookingBean.setPaymentResponse(paymentResponse);
            // The hotel, insurance, link, credit card and car branches store the request and
            // response as JSON strings. The topup and flight branches keep the objects themselves.
            hotelBookingBean.setPayRequest(CommonPortalUtil.convertObjectIntoJson(paymentResponse.getPaymentRequest()));
            hotelBookingBean.setPayResponse(CommonPortalUtil.convertObjectIntoJson(paymentResponse));

            redirectAttributes.addFlashAttribute("hotelBooking", hotelBookingBean);
            modelView.setViewName("redirect:/hotel/paymentForm");
        }
        if ("3".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
            InsuranceBooking insuranceBookingBean = bookingRequestBean.getInsurancebookingBean();
            insuranceBookingBean.setPayRequest(CommonPortalUtil.convertObjectIntoJson(paymentResponse.getPaymentRequest()));
            insuranceBookingBean.setPayResponse(CommonPortalUtil.convertObjectIntoJson(paymentResponse));

            redirectAttributes.addFlashAttribute("insuranceBooking", insuranceBookingBean);
            modelView.setViewName("redirect:/insurance/paymentForm");
        }

        if ("31".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
            LinkPaymentBean linkPaymentModel = bookingRequestBean.getLinkPaymentModel();
            linkPaymentModel.setPayRequest(CommonPortalUtil.convertObjectIntoJson(paymentResponse.getPaymentRequest()));
            linkPaymentModel.setPayResponse(CommonPortalUtil.convertObjectIntoJson(paymentResponse));
            bookingRequestBean.setLinkPaymentModel(linkPaymentModel);
            redirectAttributes.addFlashAttribute("bookingRequestBean", bookingRequestBean);
            modelView.setViewName("redirect:/linkPayment/paymentForm");
        }
        if ("32".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {

            CreditCardPaymentBean creditCardPaymentBean = bookingRequestBean.getCreditCardPaymentBean();
            creditCardPaymentBean.setPayRequest(CommonPortalUtil.convertObjectIntoJson(paymentResponse.getPaymentRequest()));
            creditCardPaymentBean.setPayResponse(CommonPortalUtil.convertObjectIntoJson(paymentResponse));
            bookingRequestBean.setCreditCardPaymentBean(creditCardPaymentBean);
            redirectAttributes.addFlashAttribute("bookingRequestBean", bookingRequestBean);
            modelView.setViewName("redirect:/MyBooking/paymentForm");
        }
        if ("2".equalsIgnoreCase(paymentResponse.getPaymentRequest().getProductType())) {
            CarBookingBean carBookingBean = bookingRequestBean.getCarBookingBean();
            carBookingBean.setPaymentResponse(paymentResponse);
            carBookingBean.setPayRequest(CommonPortalUtil.convertObjectIntoJson(paymentResponse.getPaymentRequest()));
            carBookingBean.setPayResponse(CommonPortalUtil.convertObjectIntoJson(paymentResponse));

            bookingRequestBean.setCarBookingBean(carBookingBean);
            redirectAttributes.addFlashAttribute("bookingRequestBean", bookingRequestBean);
            modelView.setViewName("redirect:/car/paymentForm");
        }

        return modelView;
    }
}
