"""Backend stand-in: the complaint lists and the moves made from them.

GET  /ST/getComp?TERRITORY_ID=..&FROM_DATE=yyyyMMdd&TO_DATE=yyyyMMdd
     the open complaints of a territory posted between the dates, as {"d": {"results": [...]}}.
POST /ST/reassign?DEALER=..&COMPLAINT_NO=..
     DEALER a dealer code: the complaint moves to that dealer and its territory; else DEALER is a
     territory and the complaint moves to it under the dummy dealer (as /ST/create does).
POST /ST/appointment?APPT_DATETIME=..&COMPLAINT_NO=..
     stores the appointment as the complaint's ApptTaken.
GET  /ST/get_reassign_complaints?FROMTIMESTAMP=ddMMyyyy..&TOTIMESTAMP=ddMMyyyy..
     the open complaints of the user's region territories posted in that range, and TERRITORIES
     the territories they may move to.
"""
from datetime import datetime

from server import find

LIST_FIELDS = ("ComplaintNo", "PostingDate", "ComplStatus", "Description", "DealerNo",
               "Territory", "ReasonSubcat", "ApptTaken")


def is_open(complaint):
    return not complaint.get("FIR")


def date_key(text, fmt):
    """The date as yyyyMMdd, or None when text doesn't start with a date in fmt."""
    try:
        return datetime.strptime(text[:8], fmt).strftime("%Y%m%d")
    except (TypeError, ValueError):
        return None


def get_comp(state, user, query, body):
    start = date_key(query.get("FROM_DATE"), "%Y%m%d")
    end = date_key(query.get("TO_DATE"), "%Y%m%d")
    if start is None or end is None:
        return 400, {"MESSAGE": "FROM_DATE and TO_DATE must be dates as yyyyMMdd"}
    results = [{k: c.get(k, "") for k in LIST_FIELDS} for c in state["complaints"]
               if c["Territory"] == query.get("TERRITORY_ID") and is_open(c)
               and start <= c["PostingDate"] <= end]
    return 200, {"d": {"results": results}}


def reassign(state, user, query, body):
    complaint = find(state, query.get("COMPLAINT_NO"))
    if complaint is None:
        return 200, {"MESSAGE": "Complaint not found"}
    target = query.get("DEALER", "")
    dealers = {d["Dealer_Code"]: d for u in state["users"] for d in u["Dealer_Master"]}
    territories = {t["Territory"] for u in state["users"]
                   for t in u["Region_Territories"] + u["Locations"]}
    if target in dealers:
        dealer = dealers[target]
        complaint.update(DealerNo=target, DealerName=dealer["Dealer_Name"],
                         Territory=dealer["Territory"])
    elif target in territories:
        complaint.update(DealerNo="000000", DealerName="Dummy Dealer", Territory=target)
    else:
        return 200, {"MESSAGE": "Unknown dealer or territory"}
    return 200, {"MESSAGE": "Complaint Re-assignment"}


def appointment(state, user, query, body):
    complaint = find(state, query.get("COMPLAINT_NO"))
    if complaint is None:
        return 404, {"MESSAGE": "Complaint not found"}
    if not query.get("APPT_DATETIME"):
        return 400, {"MESSAGE": "APPT_DATETIME missing"}
    complaint["ApptTaken"] = query["APPT_DATETIME"]
    return 200, {"MESSAGE": "Appointment Scheduled"}


def reassign_complaints(state, user, query, body):
    start = date_key(query.get("FROMTIMESTAMP"), "%d%m%Y")
    end = date_key(query.get("TOTIMESTAMP"), "%d%m%Y")
    if start is None or end is None:
        return 400, {"MESSAGE": "FROMTIMESTAMP and TOTIMESTAMP must start with ddMMyyyy"}
    region = [t["Territory"] for t in user["Region_Territories"]]
    complaints = [{"ComplaintNo": c["ComplaintNo"], "Defect": c["ReasonSubcat"],
                   "CustomerName": c["CustomerName"], "ContactNo": c["ContactNo"],
                   "Address": c["Address"]} for c in state["complaints"]
                  if c["Territory"] in region and is_open(c)
                  and start <= c["PostingDate"] <= end]
    return 200, {"COMPLAINTS": complaints, "TERRITORIES": region}


def register(routes):
    routes[("GET", "/ST/getComp")] = get_comp
    routes[("POST", "/ST/reassign")] = reassign
    routes[("POST", "/ST/appointment")] = appointment
    routes[("GET", "/ST/get_reassign_complaints")] = reassign_complaints
