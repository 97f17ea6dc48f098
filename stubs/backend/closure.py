"""Backend stand-in: complaint closure (SummaryFragment's FIR update and image upload, and
FailedFIRSummary's resend of a failed update).

POST /ST/updateFIR   body {"ComplaintNo", "ROLE", "COMMENT", "fir": [...], "compensation": [...]}
     stores the FIR answers and the compensation lines on the complaint as sent, appends the
     comment to its remarks and, when there are compensation lines, leaves the credit-note
     decision to the TSO (CNRole "TSO"). 200 {"MESSAGE": ..}; 404 for an unknown complaint, 400
     for a body that is no such object.
POST /FUP/upload?FILENAME=<complaint no>&EXTN=..&MODULE=..&FILE_SIZE=..   body: the image bytes
     keeps the image with the complaint (204); 404 for an unknown complaint, 400 for no image.
"""
import base64
import json

from server import find


def update_fir(state, user, query, body):
    try:
        request = json.loads(body.decode("utf-8"))
        fir, lines = request["fir"], request["compensation"]
    except (ValueError, KeyError, TypeError):
        return 400, {"MESSAGE": "Not an FIR update"}
    complaint = find(state, request.get("ComplaintNo"))
    if complaint is None:
        return 404, {"MESSAGE": "Complaint not found"}
    complaint["FIR"] = fir
    complaint["Compensation"] = lines
    if request.get("COMMENT"):
        complaint.setdefault("Remarks", []).append({"Role": request.get("ROLE", ""),
                                                    "Remarks": request["COMMENT"]})
    if lines:
        complaint["CNRole"] = "TSO"
    return 200, {"MESSAGE": "FIR Updated", "ComplaintNo": complaint["ComplaintNo"]}


def upload(state, user, query, body):
    complaint = find(state, query.get("FILENAME"))
    if complaint is None:
        return 404, {"MESSAGE": "Complaint not found"}
    if not body:
        return 400, {"MESSAGE": "No image"}
    complaint.setdefault("Images", []).append({
        "Extension": query.get("EXTN", ""), "Module": query.get("MODULE", ""),
        "UserId": user["user_id"], "Data": base64.b64encode(body).decode("ascii")})
    return 204, None


def register(routes):
    routes[("POST", "/ST/updateFIR")] = update_fir
    routes[("POST", "/FUP/upload")] = upload
